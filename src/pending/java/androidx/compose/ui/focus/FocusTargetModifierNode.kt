package androidx.compose.ui.focus

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusStateImpl.Active
import androidx.compose.ui.focus.FocusStateImpl.ActiveParent
import androidx.compose.ui.focus.FocusStateImpl.Captured
import androidx.compose.ui.focus.FocusStateImpl.Inactive
import androidx.compose.ui.modifier.ModifierLocalNode
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.ObserverNode
import androidx.compose.ui.node.isKind
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.node.visitAncestors

/**
 * [Modifier.Node] that is used by [Modifier.focusTarget] to implement focusability.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class FocusTargetModifierNode : Modifier.Node(),
    ObserverNode,
    ModifierLocalNode {

    /**
     * Focus state for this focus target.
     */
    var focusState: FocusStateImpl = Inactive

    /**
     * Capture the state first: the refresh below may clear focus, and only an actual state change
     * should trigger the focus event nodes.
     */
    override fun onObservedReadsChanged() {
        val previousState = focusState
        refreshFocusProperties()
        // If the focus state changed, refresh the focus event nodes.
        if (previousState != focusState) {
            refreshFocusEventNodes()
        }
    }

    /**
     * When this node is reset, we notify the focus state listeners
     * of the focus state change.
     */
    override fun onReset() {
        when (focusState) {
            // Clear focus from this node, which also calls the focus change listeners
            Active, Captured -> requireOwner().focusOwner.clearFocus(force = true)
            // Invalidations are only scheduled here, so the state is set to Inactive after the
            // call.
            ActiveParent -> {
                dispatchFocusEvents()
                focusState = Inactive
            }

            Inactive -> dispatchFocusEvents()
        }
    }

    /**
     * Collect the focus properties from the parent modifiers, up to the nearest enclosing
     * focus target.
     *
     * @return the populated [FocusPropertiesImpl].
     */
    internal fun collectFocusProperties(): FocusPropertiesImpl {
        val focusProperties = FocusPropertiesImpl()
        // The walk stops at the nearest enclosing focus target; properties above it belong to that
        // outer target. The return inside the lambda exits this function, so no later ancestor is
        // visited.
        visitAncestors(Nodes.FocusProperties or Nodes.FocusTarget) {
            if (it.isKind(Nodes.FocusTarget)) return focusProperties
            // Any ancestor of kind FocusProperties must be a FocusPropertiesModifierNode, or this
            // throws IllegalStateException.
            check(it is FocusPropertiesModifierNode)
            it.modifyFocusProperties(focusProperties)
        }
        return focusProperties
    }

    internal fun refreshFocusProperties() {
        when (focusState) {
            Active, Captured -> {
                // lateinit because the value is assigned inside the lambda. observeReads records
                // the snapshot reads made while collecting, and a later change to them calls
                // onObservedReadsChanged.
                lateinit var focusProperties: FocusProperties
                observeReads { focusProperties = collectFocusProperties() }
                // Allow the focus properties to veto the focus state.
                if (!focusProperties.canFocus) {
                    requireOwner().focusOwner.clearFocus(force = true)
                }
            }

            // No properties are collected here, so nothing is observed until this node becomes
            // focused.
            ActiveParent, Inactive -> {}
        }
    }

    /**
     * Schedules an invalidation of every focus event node among the ancestors of this node.
     */
    internal fun dispatchFocusEvents() {
        visitAncestors(Nodes.FocusEvent or Nodes.FocusTarget) {
            // Focus target nodes are skipped, only focus event nodes are invalidated.
            if (it.isKind(Nodes.FocusTarget)) return@visitAncestors
            check(it is FocusEventModifierNode)
            requireOwner().focusOwner.scheduleInvalidation(it)
        }
    }

    object FocusTargetModifierElement : ModifierNodeElement<FocusTargetModifierNode>() {
        override fun create(): FocusTargetModifierNode = FocusTargetModifierNode()

        /**
         * A fixed hash matches identity equality on this single object, keeping equals and
         * hashCode consistent.
         */
        override fun hashCode() = 1739042953

        override fun equals(other: Any?) = other === this

        /**
         * The element has no parameters, so there is nothing to copy onto an existing node.
         */
        override fun update(node: FocusTargetModifierNode) = node
    }
}
