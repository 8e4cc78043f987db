package workers

object ConstraintLog {
    const val tag = "ConstraintTrkngWrkr"
}
