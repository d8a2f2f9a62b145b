/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.service;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * How the files of some groups are stored (a row of {@code k_file_define}): the
 * {@link com.belvefen.kduck.module.file.config.FileStorage} class, its configuration (the
 * sub-folder under the file folder) and a state (1 old form, 2 current form).
 */
public class FileDefine extends ValueMap {

    public static final String FILE_DEFINE_ID = "fileDefineId";
    public static final String DEFINE_NAME = "defineName";
    public static final String DEFINE_RULE_CLASS = "defineRuleClass";
    public static final String FILE_DEFINE_CONFIG = "fileDefineConfig";
    public static final String STATE = "state";

    public FileDefine() {
    }

    public FileDefine(Map<String, Object> map) {
        super(map);
    }

    public String getFileDefineId() {
        return getValueAsString(FILE_DEFINE_ID);
    }

    public void setFileDefineId(String fileDefineId) {
        setValue(FILE_DEFINE_ID, fileDefineId);
    }

    public String getDefineName() {
        return getValueAsString(DEFINE_NAME);
    }

    public void setDefineName(String defineName) {
        setValue(DEFINE_NAME, defineName);
    }

    public String getDefineRuleClass() {
        return getValueAsString(DEFINE_RULE_CLASS);
    }

    public void setDefineRuleClass(String defineRuleClass) {
        setValue(DEFINE_RULE_CLASS, defineRuleClass);
    }

    public String getFileDefineConfig() {
        return getValueAsString(FILE_DEFINE_CONFIG);
    }

    public void setFileDefineConfig(String fileDefineConfig) {
        setValue(FILE_DEFINE_CONFIG, fileDefineConfig);
    }

    public Integer getState() {
        return getValueAsInteger(STATE);
    }

    public void setState(Integer state) {
        setValue(STATE, state);
    }
}
