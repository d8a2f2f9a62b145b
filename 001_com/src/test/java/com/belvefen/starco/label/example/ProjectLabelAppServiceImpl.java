package com.belvefen.starco.label.example;

import com.belvefen.starco.module.businesslabel.application.impl.BusinessLabelAppServiceImpl;
import com.belvefen.starco.module.businesslabel.domain.serivce.BusinessLabelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Example of a business module's label service over {@link ProjectLabelServiceImpl}. Being a
 * {@code BusinessLabelAppService} bean, it gets the label and item renames.
 */
@Service
public class ProjectLabelAppServiceImpl extends BusinessLabelAppServiceImpl {

    @Autowired
    private ProjectLabelServiceImpl projectLabelService;

    @Override
    public BusinessLabelService getBusinessLabelService() {
        return projectLabelService;
    }
}
