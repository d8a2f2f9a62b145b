/*
 * Once at startup, at order position 3, moves the files of one hard-coded file define into newly
 * added copies and removes the originals, inside a transaction that rolls back on any exception.
 * listFile finds the define's k_file rows, and getStorage resolves the storage that supplies their
 * contents. The state flag moving from 1 to 2 is what stops later startups from repeating the
 * work.
 */
package com.belvefen.starco.runner;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.file.config.FileStorage;
import com.belvefen.kduck.module.file.service.FileDefine;
import com.belvefen.kduck.module.file.service.FileDefineService;
import com.belvefen.kduck.module.file.service.FileEntity;
import com.belvefen.kduck.module.file.service.FileService;
import com.belvefen.kduck.module.file.service.RuleResolverFactory;
import com.belvefen.kduck.service.DefaultService;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 更新文件配置的ApplicationRunner
 *
 */
@Component
@Order(3)
public class UpdateFileDefineRunner extends DefaultService implements ApplicationRunner {

    @Autowired
    private FileDefineService fileDefineService;

    @Autowired
    private FileService fileService;

    @Autowired
    private RuleResolverFactory ruleResolverFactory;


    /**
     * Migrates the files of the file define with this fixed id, but only when its state is 1. It
     * reads every stored file, sets state 2, re-adds each one with its old metadata, then deletes
     * the old ones.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void run(ApplicationArguments args) throws Exception {
        // The same literal ID is used again for listFile and updateState, so all three must change
        // together.
        FileDefine fileDefine =fileDefineService.getFileDefine("1217864071055933440");
        //判断是否为旧版文件配置并更新成为新版
        if(fileDefine == null || fileDefine.getState() != 1){
            // Reached when the define is missing or its state is anything other than 1, leaving
            // all data unchanged.
            return;
        }

        //查询存进库里面的文件
        List<FileEntity> fileEntities=listFile("1217864071055933440");
        // Keyed by the old fileId so that each re-add below picks up the contents of the file it
        // copies.
        Map<String,InputStream> fileMap=new HashMap<>();
        fileEntities.forEach(fileEntity->{
            // The streams are opened up front, because the contents are needed again when the
            // files are re-added.
            FileStorage storage = getStorage(fileDefine);
            // The storage is resolved again for each file from the same fileDefine's rule class
            // and config.
            InputStream inputStream = storage.getFile(fileEntity);
            fileMap.put(fileEntity.getFileId(), inputStream);
        });
        //更新状态
        fileDefineService.updateState("1217864071055933440",2);
        //重新保存文件
        fileEntities.forEach(fileEntity -> {
            // Each copy keeps the group, name, uploader, MIME type and size, but not the old file
            // ID. Deletion of the originals runs only after every copy has been added, so they
            // still exist if a re-add throws.
            fileService.addFile(fileEntity.getGroupId(),fileEntity.getFileName(),fileEntity.getUploadUser(),fileEntity.getMimeType(),fileEntity.getFileSize(),fileMap.get(fileEntity.getFileId()));
        });
        //删除原有文件
        fileService.deleteFiles(fileEntities.stream().map(item -> item.getFileId()).toArray(String[]::new));

    }

    /**
     * Selects the k_file rows whose file_define_id equals the given ID and maps them to FileEntity
     * beans.
     */
    private List<FileEntity> listFile(String fileDefineId){
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("k_file"),ParamMap.create("fileDefineId",fileDefineId).toMap());
        builder.where("file_define_id", ConditionBuilder.ConditionType.EQUALS, "fileDefineId");
       return super.listForBean(builder.build(),FileEntity::new);
    }

    /**
     * Asks the rule resolver factory for the storage that matches the define's rule class and
     * config; run calls this once per file.
     */
    private FileStorage getStorage(FileDefine fileDefine){
        FileStorage storage = ruleResolverFactory.getRuleResolver(fileDefine.getDefineRuleClass(),fileDefine.getFileDefineConfig());
        return storage;
    }



}
