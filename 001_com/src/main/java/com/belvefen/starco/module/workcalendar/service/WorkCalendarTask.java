/*
 * Spring component that gets the dictionary-item and work-calendar services by injection; its
 * post-construct hook runs once after injection and has an empty body.
 */
package com.belvefen.starco.module.workcalendar.service;

import com.belvefen.kduck.module.datadict.service.DictionaryItemService;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WorkCalendarTask {


    @Autowired
    private DictionaryItemService dictionaryItemService;

    @Autowired
    private SWorkCalendarService workCalendarService;

    @PostConstruct
    public void init(){
    }

}
