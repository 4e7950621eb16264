/*
 * Adds two decimal strings exactly with BigDecimal and rounds half up to two places: 1.005 + 2
 * gives 3.01, and 10 + 5.5 gives 15.50; a null or non-numeric string throws.
 */
package com.jalrotro.daiduoduo.util;

import java.math.BigDecimal;

public class MoneyUtils {

    /**
     * The sum of two amounts, to the cent.
     */
    public static String add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
