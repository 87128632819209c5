/*
 * Request type with no fields or methods.
 */
package com.solrarel.ui.home.request;

public class ChargeRateRequest {
}
