/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.file.service;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

import com.belvefen.kduck.module.file.config.FileStorage;

/**
 * Makes the storage of a file define: an instance of its {@link FileStorage} class over the
 * define's sub-folder of the file folder (setting {@code kduck.file.path}).
 */
@Component
public class RuleResolverFactory {

    @Value("${kduck.file.path:./data/files}")
    private String filePath;

    /**
     * @param ruleClass the name of a {@link FileStorage} class with a constructor taking the folder
     * @param config the sub-folder of the file folder, or empty for the folder itself
     */
    public FileStorage getRuleResolver(String ruleClass, String config) {
        Path folder = Paths.get(filePath).resolve(config == null ? "" : config);
        try {
            Class<?> storageClass = ClassUtils.forName(ruleClass, getClass().getClassLoader());
            if (!FileStorage.class.isAssignableFrom(storageClass)) {
                throw new IllegalArgumentException("not a file storage: " + ruleClass);
            }
            return (FileStorage) storageClass.getConstructor(Path.class).newInstance(folder);
        } catch (ReflectiveOperationException | LinkageError e) {
            throw new IllegalArgumentException("cannot make the file storage " + ruleClass, e);
        }
    }
}
