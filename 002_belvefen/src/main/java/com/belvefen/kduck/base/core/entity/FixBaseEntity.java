/*
 * Copies a ValueMap of stored values into the fields of a concrete entity subclass by reflection,
 * converting each value according to the field's declared type. valueOf walks every map entry. It
 * skips keys with no matching field, names passed as ignoredProperties, and fields marked POIgnore
 * with value true, and writes the rest through setValueToAccessibleField. After the loop it
 * rebuilds the creator and modifier from the same map.
 */
package com.belvefen.kduck.base.core.entity;

import com.belvefen.kduck.base.core.annotation.POIgnore;
import com.belvefen.kduck.base.core.entity.valueobject.Creator;
import com.belvefen.kduck.base.core.entity.valueobject.Modifier;
import com.belvefen.kduck.base.core.util.jodamoney.CNYMoney;
import com.belvefen.kduck.service.ValueMap;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.money.Money;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 定长基础实体类
 */
public abstract class FixBaseEntity<T> extends Entity<T> {
    private static final Logger log = LoggerFactory.getLogger(FixBaseEntity.class);

    /**
     *po转为实体类
     * */
    public void valueOf(ValueMap po,String... ignoredProperties) {
        try {
            for(Map.Entry<String, Object> entry : po.entrySet()){
                Field field = null;
                try {
                    // getDeclaredField searches only the runtime subclass, so keys that match
                    // fields inherited from Entity or any intermediate class are logged as missing
                    // and skipped.
                    field = this.getClass().getDeclaredField(entry.getKey());
                }catch (NoSuchFieldException e) {
                    log.warn("{}无{}属性",this.getClass().getName(),entry.getKey());
                    continue;
                }
                if(ArrayUtils.contains(ignoredProperties, entry.getKey())
                        || annotationIgnore(field) || field == null){
                    continue;
                }
                field.setAccessible(true);//设置字段可访问


                // Enum fields expect the stored value to be a String naming the constant exactly.
                // Null or empty leaves the field untouched. An unknown name makes Enum.valueOf
                // throw IllegalArgumentException, which is not caught here and propagates to the
                // caller.
                if(field.getType().isEnum()){
                    Object enumValue = po.get(entry.getKey());
                    if(enumValue != null && StringUtils.isNotEmpty((String) enumValue)){
                        Class enumType = field.getType();//指定枚举类类型
                        setValueToAccessibleField(field, Enum.valueOf(enumType,enumValue.toString()));//枚举类赋值
                    }
                    continue;
                }else if(field.getType().equals(Money.class)
                        && po.getValueAsLong(entry.getKey()) != null){//是money类，获取value
                    // The long is taken as minor units (fen), so 1234 becomes 12.34 yuan. When
                    // getValueAsLong returns null, this branch is not taken and the Money field
                    // falls through to the raw assignment at the end of the loop.
                    setValueToAccessibleField(field,Money.ofMinor(CNYMoney.currencyUnit(),po.getValueAsLong(entry.getKey())));//单位：分
                    continue;
                }else if(field.getType() == Date.class){
                    setValueToAccessibleField(field, po.getValueAsDate(entry.getKey()));
                    continue;
                }else if(field.getType() == Integer.class){
                    setValueToAccessibleField(field, po.getValueAsInteger(entry.getKey()));
                    continue;
                }else if(field.getType() == Double.class){
                    setValueToAccessibleField(field, po.getValueAsDouble(entry.getKey()));
                    continue;
                }else if(field.getType() == Long.class){
                    setValueToAccessibleField(field, po.getValueAsLong(entry.getKey()));
                    continue;
                }else if(field.getType() == String.class) {
                    setValueToAccessibleField(field, po.getValueAsString(entry.getKey()));
                    continue;
                }else if(field.getType() == BigDecimal.class){
                    // Null or empty text becomes 0, so a BigDecimal field is never left null by
                    // this method; non-numeric text throws NumberFormatException.
                    String fileValue = po.getValueAsString(entry.getKey());
                    if(fileValue == null || "".equals(fileValue)){
                        fileValue = "0";
                    }
                    setValueToAccessibleField(field, new BigDecimal(fileValue));
                    continue;
                }

                // Any other field type receives the raw map value, and Field.set throws
                // IllegalArgumentException if its type does not fit the field.
                setValueToAccessibleField(field,po.get(entry.getKey()));
            }
            //设置更新人和创建人

            setCreator(Creator.newInstance(po));
            setModifier(Modifier.newInstance(po));
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException is wrapped; conversion exceptions thrown inside the loop
            // escape unchanged.
            throw new RuntimeException("po转entity失败",e);
        }
    }

    private void setValueToAccessibleField(Field field, Object value) throws IllegalAccessException {
        field.set(this, value);//设置值
    }

    /**
     * 判断是否是忽略属性
     * */
    private boolean annotationIgnore(Field field) {
        // A field with no POIgnore annotation, or with POIgnore(false), is not ignored.
        POIgnore poIgnore = field.getAnnotation(POIgnore.class);
        return poIgnore != null && poIgnore.value();
    }

}
