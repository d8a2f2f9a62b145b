/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.file.config.FileStorage;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;

/**
 * Stores files in groups: the record in {@code k_file}, the content in the storage of the file
 * define that the group ({@code k_file_group}) names.
 */
@Service
public class FileService extends DefaultService {

    public static final String TABLE_CODE = "k_file";
    public static final String GROUP_TABLE_CODE = "k_file_group";

    @Autowired
    private FileDefineService fileDefineService;

    @Autowired
    private RuleResolverFactory ruleResolverFactory;

    /**
     * Stores the uploaded files in the group, uploaded by that user, and returns the first one's
     * entity. The two flags of the maker's API are passed as false by every caller and change
     * nothing here.
     */
    public FileEntity addFile(String groupId, String uploadUser, MultipartFile[] files, boolean flag1, boolean flag2) {
        FileEntity first = null;
        for (MultipartFile file : files) {
            FileEntity fileEntity;
            try {
                fileEntity = addFile(groupId, file.getOriginalFilename(), uploadUser, file.getContentType(),
                        file.getSize(), file.getInputStream());
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read the upload " + file.getOriginalFilename(), e);
            }
            if (first == null) {
                first = fileEntity;
            }
        }
        return first;
    }

    /**
     * Stores the content (closing the stream) as a new file of the group, uploaded now, and returns
     * its entity with its new id.
     */
    public FileEntity addFile(String groupId, String fileName, String uploadUser, String mimeType, Long fileSize,
                              InputStream content) {
        ValueMap group = super.get(GROUP_TABLE_CODE, groupId);
        if (group == null) {
            throw new IllegalArgumentException("no file group " + groupId);
        }
        FileEntity fileEntity = new FileEntity();
        fileEntity.setGroupId(groupId);
        fileEntity.setFileDefineId(group.getValueAsString(FileDefine.FILE_DEFINE_ID));
        fileEntity.setFileName(fileName);
        fileEntity.setMimeType(mimeType);
        fileEntity.setFileSize(fileSize);
        fileEntity.setUploadUser(uploadUser);
        fileEntity.setUploadTime(new Date());
        super.add(TABLE_CODE, fileEntity);
        try {
            getStorage(fileEntity).saveFile(fileEntity, content);
        } catch (RuntimeException e) {
            super.delete(TABLE_CODE, new String[]{fileEntity.getFileId()});
            throw e;
        }
        return fileEntity;
    }

    /**
     * The file of that id, or null.
     */
    public FileEntity getFileEntity(String fileId) {
        return super.getForBean(TABLE_CODE, fileId, FileEntity::new);
    }

    /**
     * The files of these groups, newest upload first; with a page, only that page.
     */
    public List<FileEntity> listFilesByGroupId(String[] groupIds, Page page) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_CODE),
                ParamMap.create("groupIds", groupIds).toMap());
        builder.where("GROUP_ID", ConditionType.IN, "groupIds").orderBy().desc("UPLOAD_TIME");
        return super.listForBean(builder.build(), page, FileEntity::new);
    }

    /**
     * Deletes these files, their contents and their records.
     */
    public void deleteFiles(String[] fileIds) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_CODE),
                ParamMap.create("fileIds", fileIds).toMap());
        builder.where("FILE_ID", ConditionType.IN, "fileIds");
        for (FileEntity fileEntity : super.listForBean(builder.build(), FileEntity::new)) {
            getStorage(fileEntity).deleteFile(fileEntity);
        }
        super.delete(TABLE_CODE, fileIds);
    }

    private FileStorage getStorage(FileEntity fileEntity) {
        FileDefine fileDefine = fileDefineService.getFileDefine(fileEntity.getFileDefineId());
        if (fileDefine == null) {
            throw new IllegalArgumentException("no file define " + fileEntity.getFileDefineId());
        }
        return ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(), fileDefine.getFileDefineConfig());
    }
}
