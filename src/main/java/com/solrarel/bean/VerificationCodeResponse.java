/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package com.solrarel.bean;

public class VerificationCodeResponse {
}
