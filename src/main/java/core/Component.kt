package core

/** Base of the SDK's configuration components. */
open class Component
