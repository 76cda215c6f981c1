// Piece of AccountDetailsScreenKt.kt: its preview, a second AccountDetailsPreview beside the one in
// AccountDetailsScreen.kt (the same name and signature in one package), calling
// FeedbackSurface.showSurface(previewContent()), which exists in no form.
@Preview
@Composable
fun AccountDetailsPreview() {
    FeedbackSurface.showSurface(previewContent())
}
