package tokens

/** A push service, known by its name. */
interface TokenService {
    val name: String
}
