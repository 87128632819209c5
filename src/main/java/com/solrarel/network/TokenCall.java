/*
 * Lazily created shared client that posts token-check requests to the host from
 * GetHostUtils.getTokenUrl(), forwarding each getToken call to a Retrofit-generated TokenService.
 */
package com.solrarel.network;

import com.beltatra.entity.TokenEntity;
import com.beltatra.net.BaseResponse;
import com.beltatra.net.Zygote;
import com.beltatra.postentity.TokenPostEntity;

import io.reactivex.Observable;

public class TokenCall extends Zygote implements TokenService {

    static TokenCall tokenCall;

    public static TokenCall getInstance() {
        if (tokenCall == null) {
            synchronized (TokenCall.class) {
                tokenCall = new TokenCall(GetHostUtils.getTokenUrl());
            }
        }
        return tokenCall;
    }

    public TokenCall(String url) {
        super(url);
    }

    /**
     * Builds a new Retrofit proxy from the inherited retrofit field on every call instead of
     * caching one.
     */
    protected TokenService getService() {
        return retrofit.create(TokenService.class);
    }

    @Override
    public Observable<BaseResponse<TokenEntity>> getToken(TokenPostEntity body) {
        return getService().getToken(body);
    }
}
