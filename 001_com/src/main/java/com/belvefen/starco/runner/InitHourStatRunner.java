/*
 * On application startup Spring calls run once, at order position 2 among ordered runners (lower
 * values run first), and run only hands off to HourStatService.initHourStat; any exception from
 * that call propagates out of run.
 */
package com.belvefen.starco.runner;

import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component
@Order(2)
public class InitHourStatRunner implements ApplicationRunner {

    @Autowired
    private HourStatService hourStatService;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        hourStatService.initHourStat();
    }
}
