/*
 * Tree node with an expansion flag that starts out expanded.
 */
package tree.node

abstract class ExpandableNode : TreeNode() {
    var isExpanded = true
}
