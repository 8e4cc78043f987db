package pinning

import java.security.cert.Certificate

/** What a TLS handshake gave: the peer's chain as sent. */
class HandshakeInfo(private val certificates: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = certificates
}
