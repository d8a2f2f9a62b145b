/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.service;

import org.springframework.stereotype.Service;

import com.belvefen.kduck.service.DefaultService;

/**
 * Reads the file defines of {@code k_file_define} and sets their state.
 */
@Service
public class FileDefineService extends DefaultService {

    public static final String TABLE_CODE = "k_file_define";

    /**
     * The define of that id, or null.
     */
    public FileDefine getFileDefine(String fileDefineId) {
        return super.getForBean(TABLE_CODE, fileDefineId, FileDefine::new);
    }

    public void updateState(String fileDefineId, Integer state) {
        FileDefine fileDefine = new FileDefine();
        fileDefine.setFileDefineId(fileDefineId);
        fileDefine.setState(state);
        super.update(TABLE_CODE, fileDefine);
    }
}
