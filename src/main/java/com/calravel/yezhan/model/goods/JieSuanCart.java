package com.calravel.yezhan.model.goods;

import java.io.Serializable;

/**
 * Settlement result for the cart lines sent, handed whole to the order confirmation screen, hence
 * Serializable. No caller reads a field yet, so it declares none; fields come with that screen.
 */
public class JieSuanCart implements Serializable {
}
