/*
 * Declares two pairs, addBank with addResult and editBank with editResult, and each callback takes
 * a Bank.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface AddBankViewer extends BaseViewer{


    void addResult(Bank bank);
    void addBank();

    void editBank();
    void editResult(Bank bank);
}
