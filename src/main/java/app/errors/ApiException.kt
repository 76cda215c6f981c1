package app.errors

public class ApiException : RuntimeException {

    // The code is accepted but not stored
    public constructor(message: String, code: Int) : super(message, null)

    /**
     * Chains e's cause rather than e itself; a null message becomes empty.
     */
    public constructor(e: Throwable) : super(e.message ?: "", e.cause)
}
