package pinning

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Turns a peer's chain as sent into the chain from its leaf to a trusted root: each next
 * certificate is the one that signed the last, unrelated ones are dropped.
 */
open class ChainCleaner(val trustRoots: List<X509Certificate>) {
    open fun clean(host: String, chain: List<Certificate>): List<Certificate> {
        val left = chain.map { it as X509Certificate }.toMutableList()
        val result = mutableListOf<Certificate>(left.removeAt(0))
        while (true) {
            val last = result.last() as X509Certificate
            if (trustRoots.contains(last)) return result
            val issuer = (left + trustRoots).firstOrNull { signed(last, it) }
                ?: throw SSLPeerUnverifiedException("No trusted chain for $host")
            left.remove(issuer)
            result.add(issuer)
        }
    }

    private fun signed(cert: X509Certificate, by: X509Certificate) =
        cert.issuerX500Principal == by.subjectX500Principal &&
            runCatching { cert.verify(by.publicKey) }.isSuccess
}
