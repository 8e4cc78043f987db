/*
 * Names two stages, BEGIN and END, passed to a stage listener.
 */
package layout

enum class LayoutStage { BEGIN, END }
