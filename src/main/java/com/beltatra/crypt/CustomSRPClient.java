/*
 * Extends the SRP-6 client with two separate steps. generateA draws the private value a and
 * returns the public value A = g^a mod N. generateClientCredentials sets x from a bcrypt hash of
 * the identity and salt.
 */
package com.beltatra.crypt;

import java.math.BigInteger;

import org.mindrot.jbcrypt.BCrypt;
import org.spongycastle.crypto.agreement.srp.SRP6Client;

public class CustomSRPClient extends SRP6Client {
    public BigInteger generateA() {
        // selectPrivateValue uses the random source set by init, and g and N are also set there,
        // so init must run before this method.
        this.a = selectPrivateValue();
        this.A = g.modPow(a, N);
        return A;
    }

    public BigInteger generateClientCredentials(String identity, String salt) {
        String base64Str = BCrypt.hashpw(identity, salt);
        byte[] sinByte = base64Str.getBytes();
        // x is kept in the inherited field as well as returned, so later steps of the base client
        // read this value.
        x = new BigInteger(sinByte);
        return x;
    }

}
