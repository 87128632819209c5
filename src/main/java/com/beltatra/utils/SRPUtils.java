/*
 * Helpers for the client side of SRP-6 password authentication, built on spongycastle group
 * parameters and the SHA-256 digest through CustomSRPClient. encryptData derives the verifier from
 * the username and password. generateAuthenticateInfo computes the client public value A and
 * evidence M1 from the server's public value B. verifyEvidenceMessage then checks the server's
 * evidence M2 on that same client. Big numbers cross the boundary as decimal strings.
 */
package com.beltatra.utils;

import android.util.Log;

import com.beltatra.crypt.CustomSRPClient;
import com.beltatra.crypt.SRPData;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.spongycastle.crypto.CryptoException;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.SRP6GroupParameters;

public class SRPUtils {
    private static final String TAG = "SRPUtils";
    public static final String SRP_SALT = "srp_salt";
    public static final String SRP_SERVER_PUBLIC_KEY = "srp_server_public_key";
    public static final String SRP_GROUP = "srp_group";

    /**
     * 获取加密数据的客户端对象
     */
    public static CustomSRPClient getCustomSRPClient() {
        return new CustomSRPClient();
    }

    /**
     * 使用CustomSRPClient加密数据
     */
    public static String encryptData(CustomSRPClient customSRPClient, String username, String password, String group) {
        SRP6GroupParameters groupParameters = SRPData.getGroupParameters(group);
        customSRPClient.init(groupParameters, new SHA256Digest(), new SecureRandom());
        BigInteger x = customSRPClient.generateClientCredentials(username, password);
        // The verifier is v = g^x mod N, with x taken from the client's credential step on the
        // username and password; it is returned in decimal.
        BigInteger v = groupParameters.getG().modPow(x, groupParameters.getN());
        return v.toString();
    }

    /**
     * 使用新建的CustomSRPClient加密数据
     */
    public static String encryptData(String username, String password, String group) {
        return encryptData(new CustomSRPClient(), username, password, group);
    }

    /**
     * 生成用户验证信息
     *
     * @param customSRPClient 加密数据的客户端对象
     * @return 返回长度为2的字符串数组（A， M1），A为客户端公钥, M1为客户端的证据消息
     */
    public static String[] generateAuthenticateInfo(CustomSRPClient customSRPClient, String username, String password, String group, String serverPublicKey) {
        // Reinitializes the client for this login, then computes A, the credentials, the shared
        // secret from B, and M1, in that order. The same client object must later go to
        // verifyEvidenceMessage.
        customSRPClient.init(SRPData.getGroupParameters(group), new SHA256Digest(), new SecureRandom());
        BigInteger A = customSRPClient.generateA();
        customSRPClient.generateClientCredentials(username, password);
        try {
            // serverPublicKey must be decimal text, and other text throws NumberFormatException,
            // which is not caught here. A CryptoException is logged and gives null instead of the
            // pair.
            BigInteger B = new BigInteger(serverPublicKey);
            customSRPClient.calculateSecret(B);
            BigInteger M1 = customSRPClient.calculateClientEvidenceMessage();
            return new String[]{A.toString(), M1.toString()};
        } catch (CryptoException e) {
            Log.e(TAG, "generate authenticate info failed", e);
        }
        return null;
    }

    public static boolean verifyEvidenceMessage(CustomSRPClient customSRPClient, String serverEvidence) {
        boolean verifyResult = false;
        try {
            // Returns false when the check fails or throws CryptoException; a non-decimal
            // serverEvidence throws NumberFormatException.
            BigInteger M2 = new BigInteger(serverEvidence);
            verifyResult = customSRPClient.verifyServerEvidenceMessage(M2);
        } catch (CryptoException e) {
            e.printStackTrace();
        }
        return verifyResult;
    }

}
