/*
 * Bank card list, delete, add and edit requests; list and delete answer BankListViewer, while add
 * and edit answer AddBankViewer with the reply cast to Bank.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.interactor.me.BankInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.AddBankViewer;
import com.calravel.yezhan.mvp.viewer.me.BankListViewer;

import java.util.List;

public class BankPresenter extends BasePresenter<BankInteractor> {

    /**
     * Covers the unchecked List<Bank> cast below.
     */
    @SuppressWarnings("unchecked")
    public void getBankList(int page) {
        interactor.getBankList(page,
                task(o -> ((BankListViewer) viewer).BankListResult((List<Bank>) o)));
    }

    public void deleteBank(String bankId) {
        // Only the delete reply goes uncast; the others are cast to Bank or List<Bank>.
        interactor.deleteBank(bankId, task(o -> ((BankListViewer) viewer).deleteResult(o)));
    }

    public void addBank(Bank bank) {
        interactor.addBank(bank, task(o -> ((AddBankViewer) viewer).addResult((Bank) o)));
    }

    public void editBank(Bank bank) {
        interactor.editBank(bank, task(o -> ((AddBankViewer) viewer).editResult((Bank) o)));
    }
}
