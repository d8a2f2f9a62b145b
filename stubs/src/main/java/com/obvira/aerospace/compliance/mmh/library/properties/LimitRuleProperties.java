/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.properties;

import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule.LimitLevel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The compliance rules, from {@code compliance.mmh.caac.rules}; a list given there replaces the
 * defaults below as a whole.
 */
@Component
@ConfigurationProperties(prefix = "compliance.mmh.caac")
public class LimitRuleProperties {

    private static final String FILTERS = "com.obvira.aerospace.compliance.mmh.library.filter.";

    private List<LimitRule> rules = defaultRules();

    public List<LimitRule> getRules() {
        return rules;
    }

    public void setRules(List<LimitRule> rules) {
        this.rules = rules;
    }

    private static List<LimitRule> defaultRules() {
        List<LimitRule> rules = new ArrayList<>();
        rules.add(new LimitRule("AC-145-14-02", "每月加班时长", LimitLevel.CAUTION, 36,
                FILTERS + "PerMonthOverLimitFilter",
                messages("default", "本月累计加班{totalOverTime}小时，每月加班不超过{limit}小时")));
        rules.add(new LimitRule("AC-145-14-03", "连续三个月加班时长", LimitLevel.WARNING, 108,
                FILTERS + "ThreeMonthsOverLimitFilter",
                messages("default", "连续三个月累计加班{totalOverTime}小时，不超过{limit}小时")));
        rules.add(new LimitRule("AC-145-14-04", "每天连续工作时长", LimitLevel.WARNING, 12,
                FILTERS + "PerDayContinueHoursLimitFilter",
                messages("default", "当天连续工作{perDayTotalContinueHours}小时，每天连续工作不超过{limit}小时")));
        rules.add(new LimitRule("AC-145-14-05", "每天休息时长", LimitLevel.WARNING, 6,
                FILTERS + "PerDayRestHoursLimitFilter",
                messages("A", "加班应不晚于{maxEndTime}结束，保证连续休息不少于{limit}小时",
                        "B", "加班应不早于{minStartTime}开始，保证连续休息不少于{limit}小时",
                        "W", "每天连续休息不少于{limit}小时")));
        rules.add(new LimitRule("AC-145-14-06", "连续工作天数", LimitLevel.WARNING, 6,
                FILTERS + "ContinueWorkDaysLimitFilter",
                messages("default", "{continueWorkStartTime}至{continueWorkEndTime}连续工作{continueWorkDays}天，连续工作不超过{limit}天")));
        rules.add(new LimitRule("AC-145-14-07", "每月加班时长上限", LimitLevel.WARNING, 50,
                FILTERS + "PerMonthOverLimitFilter",
                messages("default", "本月累计加班{totalOverTime}小时，每月加班上限{limit}小时")));
        return rules;
    }

    private static Map<String, String> messages(String... keysAndTemplates) {
        Map<String, String> messages = new LinkedHashMap<>();
        for (int i = 0; i < keysAndTemplates.length; i += 2) {
            messages.put(keysAndTemplates[i], keysAndTemplates[i + 1]);
        }
        return messages;
    }
}
