/*
 * getBankList is answered by BankListResult with a list of Bank. deleteBank takes a bankId string
 * and reports an untyped result through deleteResult.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface BankListViewer extends BaseViewer{

    void BankListResult(List<Bank> banks);

    void deleteResult(Object o);

    void deleteBank(String bankId);

    void getBankList();
}
