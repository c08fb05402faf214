/*
 * Contract for objects that can return a TreeNode or null.
 */
package tree.node

interface NodeProvider {
    fun getNode(): TreeNode?
}
