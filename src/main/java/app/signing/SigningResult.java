package app.signing;

/** A package's signing certificates: their SHA-256 digests and hash codes, each joined with "|". */
public final class SigningResult {
    public String sha256;
    public String hashCodes;
}
