package listeners

typealias CommentClickListener = app.download.CommentActionListener
