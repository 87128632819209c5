/*
 * Picks the SRP group parameters from Spongy Castle's RFC 5054 set by group size given as a
 * string.
 */
package com.beltatra.crypt;

import org.spongycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.spongycastle.crypto.params.SRP6GroupParameters;

/**
 * 服务端下发的SRP分组(位数)对应的RFC 5054标准参数，未知分组按2048位处理
 */
public class SRPData {

    public static SRP6GroupParameters getGroupParameters(String group) {
        // A null group becomes an empty string so the switch cannot throw, and it falls to the
        // 2048-bit default, as does any unknown size such as "512".
        switch (group == null ? "" : group) {
            case "1024":
                return SRP6StandardGroups.rfc5054_1024;
            case "1536":
                return SRP6StandardGroups.rfc5054_1536;
            case "3072":
                return SRP6StandardGroups.rfc5054_3072;
            case "4096":
                return SRP6StandardGroups.rfc5054_4096;
            default:
                return SRP6StandardGroups.rfc5054_2048;
        }
    }
}
