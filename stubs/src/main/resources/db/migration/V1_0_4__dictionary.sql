-- Data dictionaries (DictionaryService) and their items (DictionaryItemService); items are read by
-- the dictionary's code, only enabled ones (STATE 1), by ORDER_NUM.
CREATE TABLE k_dictionary (
    DICT_ID    VARCHAR(64)  NOT NULL PRIMARY KEY,
    DICT_NAME  VARCHAR(200) NOT NULL,
    DICT_CODE  VARCHAR(100) NOT NULL,
    GROUP_NAME VARCHAR(200),
    ORDER_NUM  INT,
    UNIQUE KEY UK_DICT_CODE (DICT_CODE)
);

CREATE TABLE k_dictionary_item (
    ITEM_ID    VARCHAR(64)  NOT NULL PRIMARY KEY,
    DICT_ID    VARCHAR(64)  NOT NULL,
    ITEM_NAME  VARCHAR(200) NOT NULL,
    ITEM_CODE  VARCHAR(100) NOT NULL,
    ITEM_VALUE VARCHAR(500),
    ORDER_NUM  INT,
    STATE      INT          NOT NULL DEFAULT 1,
    KEY IDX_DICT_ITEM_DICT (DICT_ID)
);
