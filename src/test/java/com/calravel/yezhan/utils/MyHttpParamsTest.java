/*
 * Checks that MyHttpParams leaves out unset or null values, turns non-string values into text, and
 * encodes pairs in the order they were given.
 */
package com.calravel.yezhan.utils;

import com.calravel.yezhan.model.RegisterCondition;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class MyHttpParamsTest {

    @Test
    public void postedParamsLeaveOutUnsetFields() {
        RegisterCondition condition = new RegisterCondition();
        condition.setMobile("13800000001");
        assertEquals(Collections.singletonMap("mobile", "13800000001"), new MyHttpParams(condition).getUrlParams());
        // an order without an address (CartOrder(null, ...)) posts only its own fields
        assertEquals(Collections.emptyMap(), new MyHttpParams((Object) null).getUrlParams());

        // Arguments alternate key and value: coupon_sn's null and the memo put as null below are
        // both left out, and the number 16 comes back as "16".
        MyHttpParams params = new MyHttpParams("goods_id", "7", "coupon_sn", null, "offset", 16);
        params.put("memo", null);
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("goods_id", "7");
        expected.put("offset", "16");
        assertEquals(expected, params.getUrlParams());
        // The expected string shows encode joining each pair with = and the pairs with &, in
        // insertion order.
        assertEquals("goods_id=7&offset=16", params.encode());
    }
}
