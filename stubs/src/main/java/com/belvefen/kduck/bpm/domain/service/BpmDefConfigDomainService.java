/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.domain.service;

import com.belvefen.kduck.bpm.domain.entity.BpmProcDefConfig;
import com.belvefen.kduck.bpm.domain.entity.BpmProcDefEvent;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Reads the workflow configs ({@code k_bpm_proc_def_config}) and their listeners
 * ({@code k_bpm_proc_def_event}).
 */
@Service
public class BpmDefConfigDomainService {

    private final JdbcTemplate jdbcTemplate;

    public BpmDefConfigDomainService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    /**
     * The config of the given code with its listeners, or null when there is none.
     */
    public BpmProcDefConfig getProcDefConfig(String configCode) {
        List<BpmProcDefConfig> configs = jdbcTemplate.query(
                "SELECT CONFIG_ID, PROC_DEF_KEY, PROCESS_TITLE, AUTO_COMPLETE_FIRST_TASK FROM k_bpm_proc_def_config WHERE CONFIG_CODE = ?",
                (rs, i) -> {
                    BpmProcDefConfig config = new BpmProcDefConfig();
                    config.setConfigCode(configCode);
                    config.setProcDefKey(rs.getString("PROC_DEF_KEY"));
                    config.setProcessTitle(rs.getString("PROCESS_TITLE"));
                    config.setAutoCompleteFirstTask(rs.getInt("AUTO_COMPLETE_FIRST_TASK") == 1);
                    config.setEvents(jdbcTemplate.query(
                            "SELECT EVENT_TYPE, EVENT_LISTENER FROM k_bpm_proc_def_event WHERE CONFIG_ID = ?",
                            (eventRow, j) -> {
                                BpmProcDefEvent event = new BpmProcDefEvent();
                                event.setEventType(eventRow.getString("EVENT_TYPE"));
                                event.setEventListener(eventRow.getString("EVENT_LISTENER"));
                                return event;
                            }, rs.getString("CONFIG_ID")));
                    return config;
                }, configCode);
        return configs.isEmpty() ? null : configs.get(0);
    }
}
