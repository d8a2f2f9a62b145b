package com.belvefen.starco.label.example;

import com.belvefen.starco.module.businesslabel.domain.serivce.impl.BusinessLabelServiceImpl;

import org.springframework.stereotype.Service;

/**
 * Example of a business module's label store: the labels of projects, one row per label item in
 * {@code b_project_label} (created by {@code label/b_project_label.sql}).
 */
@Service
public class ProjectLabelServiceImpl extends BusinessLabelServiceImpl {

    @Override
    protected String getTableName() {
        return "b_project_label";
    }
}
