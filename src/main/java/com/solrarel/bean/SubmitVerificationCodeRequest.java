package com.solrarel.bean;

public class SubmitVerificationCodeRequest {
}
