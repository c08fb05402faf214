package page

typealias FragmentPageInfo = androidx.viewbinding.ViewBinding
