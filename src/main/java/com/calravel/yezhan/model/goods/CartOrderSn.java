package com.calravel.yezhan.model.goods;

/**
 * Reply to placing an order (cart order or grade order). No caller reads a field yet, so it
 * declares none; the order confirmation screen that will read the order number is still to be
 * written.
 */
public class CartOrderSn {
}
