package startup

/** A start-up step run against its target. */
class InitTask(val target: Any?)
