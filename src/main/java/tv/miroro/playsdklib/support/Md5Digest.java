/*
 * Computes the MD5 of a string and formats it as lowercase hex. Callers go through create or
 * hexDigest. create can replace the default UTF-8 charset with the first extra name given.
 * toString digests the current input and charset on every call, so a later setInput or setCharset
 * changes the result.
 */
package tv.miroro.playsdklib.support;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest {

	private MessageDigest digest;

	private String input;

	private Charset charset;


	private Md5Digest(String digestInput) {
		charset = Charset.forName("UTF-8");
		try {
			// If MD5 is unavailable the exception is only printed, and both digest and input stay
			// null.
			setDigest(MessageDigest.getInstance("MD5"));
			setInput(digestInput);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}


	public byte[] computeDigest() {
		byte[] inputBytes = null;
		try {
			inputBytes = this.getInput().getBytes(this.charset.name());
		} catch (UnsupportedEncodingException e) {
			// Throw exception here?
			Logger.info("MD5Digest", e.getMessage());
		}

		return this.getDigest().digest(inputBytes);
	}


	private MessageDigest getDigest() {
		return digest;
	}


	private void setDigest(MessageDigest digest) {
		this.digest = digest;
	}


	public static Md5Digest create(String digestInput, String... charsetName) {
		Md5Digest dig = new Md5Digest(digestInput);
		if (charsetName.length > 0) {
			// Only the first extra name is used, and an unknown name makes Charset.forName throw.
			dig.setCharset(Charset.forName(charsetName[0]));
		}

		return dig;
	}


	public String getInput() {
		return input;
	}


	public void setInput(String input) {
		this.input = input;
	}


	@Override
	public String toString() {
		byte[] digestBytes = this.computeDigest();
		// Signum 1 reads the 16 bytes as an unsigned number, so the hex text never starts with a
		// minus sign.
		BigInteger bigInt = new BigInteger(1, digestBytes);
		String formatted = bigInt.toString(16);

		// BigInteger drops leading zeros, so a digest whose first byte is 0x0a prints as 31
		// digits. Padding restores the fixed width of 32.
		while (formatted.length() < 32) {
			formatted = "0" + formatted;
		}

		return formatted;
	}


	@Override
	public boolean equals(Object obj) {
		return this.toString().equals(obj);
	}


	public void setCharset(Charset charset) {
		this.charset = charset;
	}


	public static String hexDigest(String input) {
		return Md5Digest.create(input).toString();
	}

}
