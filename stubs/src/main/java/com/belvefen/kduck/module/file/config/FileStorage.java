/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.config;

import java.io.InputStream;

import com.belvefen.kduck.module.file.service.FileEntity;

/**
 * Where the contents of stored files lie; a file is found by its entity (its id).
 */
public interface FileStorage {

    void saveFile(FileEntity fileEntity, InputStream content);

    /**
     * The content, to be read and closed by the caller.
     */
    InputStream getFile(FileEntity fileEntity);

    void deleteFile(FileEntity fileEntity);
}
