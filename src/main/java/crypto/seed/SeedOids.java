/*
 * Holds shared ASN.1 object identifier constants. As interface fields, they are implicitly public,
 * static and final, and each is built from its dotted string once, when the interface is
 * initialized.
 */
package crypto.seed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface SeedOids
{
	 ASN1ObjectIdentifier id_seedCBC = new ASN1ObjectIdentifier("1.2.410.200004.1.4");

	 ASN1ObjectIdentifier id_seedMAC = new ASN1ObjectIdentifier("1.2.410.200004.1.7");

	 ASN1ObjectIdentifier pbeWithSHA1AndSEED_CBC = new ASN1ObjectIdentifier("1.2.410.200004.1.15");
	
	 ASN1ObjectIdentifier id_npki_app_cmsSeed_wrap =  new ASN1ObjectIdentifier("1.2.410.200004.7.1.1.1");
	
	/*
	      id-mod-cms-seed OBJECT IDENTIFIER ::= {
	          iso(1), member-body(2), us(840), rsadsi(113549),
	          pkcs(1), pkcs-9(9), smime(16), modules(0), cms-seed(24) }
*/
	ASN1ObjectIdentifier id_mod_cms_seed =  new ASN1ObjectIdentifier("1.2.840.113549.1.9.16.0.24");
}
