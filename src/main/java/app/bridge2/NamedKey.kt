/*
 * Key whose equality, hash and text all come from its name alone, so keys with equal names match
 * as map keys.
 */
package app.bridge2

class NamedKey(@JvmField val name: String) {

    override fun equals(other: Any?): Boolean {
        return if (other is NamedKey) {
            name == other.name
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }
}
