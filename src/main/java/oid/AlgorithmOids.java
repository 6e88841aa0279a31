/*
 * Holds object identifiers as interface constants, each derived by branching from a base arc.
 */
package oid;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * iso encryption oids
 */
public interface AlgorithmOids {

    ASN1ObjectIdentifier iso_encryption_algorithms = new ASN1ObjectIdentifier("1.0.10118");
    ASN1ObjectIdentifier hash_algorithms = iso_encryption_algorithms.branch("3.0");
    /**
     * branch appends arcs, so this is 1.0.10118.3.0.49.
     */
    ASN1ObjectIdentifier ripemd160 = hash_algorithms.branch("49");
    ASN1ObjectIdentifier ripemd128 = hash_algorithms.branch("50");
    ASN1ObjectIdentifier whirlpool = hash_algorithms.branch("55");

    ASN1ObjectIdentifier is18033_2 = new ASN1ObjectIdentifier("1.0.18033.2");
    /**
     * Likewise this is 1.0.18033.2.1.2.
     */
    ASN1ObjectIdentifier id_ac_generic_hybrid = is18033_2.branch("1.2");
    ASN1ObjectIdentifier id_kem_rsa = is18033_2.branch("2.4");
}
