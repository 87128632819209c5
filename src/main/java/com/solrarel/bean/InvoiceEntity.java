package com.solrarel.bean;

public class InvoiceEntity {
}
