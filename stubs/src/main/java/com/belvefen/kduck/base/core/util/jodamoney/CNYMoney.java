/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.util.jodamoney;

import org.joda.money.CurrencyUnit;

/**
 * Money in Chinese yuan (CNY), whose minor unit is the fen (two decimals).
 */
public final class CNYMoney {

    private static final CurrencyUnit CNY = CurrencyUnit.of("CNY");

    private CNYMoney() {
    }

    public static CurrencyUnit currencyUnit() {
        return CNY;
    }
}
