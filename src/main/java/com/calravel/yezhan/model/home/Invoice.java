/*
 * Carries invoice details as seven String fields with a getter and setter each and no checks.
 * Because it implements Serializable, instances can pass through Java serialization, which String
 * fields support.
 */
package com.calravel.yezhan.model.home;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * a field changes it, and older serialized copies then fail with InvalidClassException.
 */
public class Invoice implements Serializable {
    /**
     * Every field starts as null and the getters return it unchanged, so callers must handle null
     * for unset values.
     */
    private String invoice_name;
    private String invoice_tax_id;
    private String invoice_address;
    private String invoice_mobile;
    private String invoice_bank_name;
    private String invoice_bank_card;
    private String invoice_email;

    public String getInvoice_name() {
        return invoice_name;
    }

    public void setInvoice_name(String invoice_name) {
        this.invoice_name = invoice_name;
    }

    public String getInvoice_tax_id() {
        return invoice_tax_id;
    }

    public void setInvoice_tax_id(String invoice_tax_id) {
        this.invoice_tax_id = invoice_tax_id;
    }

    public String getInvoice_address() {
        return invoice_address;
    }

    public void setInvoice_address(String invoice_address) {
        this.invoice_address = invoice_address;
    }

    public String getInvoice_mobile() {
        return invoice_mobile;
    }

    public void setInvoice_mobile(String invoice_mobile) {
        this.invoice_mobile = invoice_mobile;
    }

    public String getInvoice_bank_name() {
        return invoice_bank_name;
    }

    public void setInvoice_bank_name(String invoice_bank_name) {
        this.invoice_bank_name = invoice_bank_name;
    }

    public String getInvoice_bank_card() {
        return invoice_bank_card;
    }

    public void setInvoice_bank_card(String invoice_bank_card) {
        this.invoice_bank_card = invoice_bank_card;
    }

    public String getInvoice_email() {
        return invoice_email;
    }

    public void setInvoice_email(String invoice_email) {
        this.invoice_email = invoice_email;
    }
}
