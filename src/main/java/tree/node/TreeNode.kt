/*
 * Base tree node, where each subclass supplies its child list, which may be null.
 */
package tree.node

abstract class TreeNode {

    abstract val childNode: List<TreeNode>?

}
