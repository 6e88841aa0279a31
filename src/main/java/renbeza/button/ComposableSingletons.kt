/*
 * Holds fixed Compose content for the Renbeza button, toggle, switch and select components, each
 * stored as a lambda value in one object. Two kinds of value sit side by side: short RowScope
 * lambdas that emit a single label or icon, and larger no-argument layouts that build Columns and
 * Rows of components. The layouts take their slot content from the label values above them. Some
 * do it inline instead. No state is shared between values. The one piece of mutable state is
 * created by remember inside the switch layout and belongs to whichever composition calls it.
 */
package renbeza.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each val is initialised once, when the object is first touched, so every caller gets the same
 * lambda instance rather than a fresh one per recomposition. Lambdas compare by identity, so
 * passing one of these as a slot hands a component an argument that equals the one it had before.
 */
object ComposableSingletons {
    /**
     * Calls Icon() with no arguments. Its RowScope receiver matches the type that RenbezaButton
     * and RenbezaSelect take for leadingIcon, so it can be passed to either.
     */
    val arrowIconPreview: @Composable RowScope.() -> Unit = { Icon() }
    /**
     * Wraps Icon2() the same way, with the same RowScope receiver type as the other slot values.
     */
    val renbezaFoldIcon: @Composable RowScope.() -> Unit = { Icon2() }
    val primary2TextLambda: @Composable RowScope.() -> Unit = {
        Text("Start a new plan")
    }
    val whiteOutlinedButtonTextPreview: @Composable RowScope.() -> Unit = {
        Text("White Style")
    }
    val warningTextPreview: @Composable RowScope.() -> Unit = {
        Text("Reject AI")
    }
    val outlinedTextPreview: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
    val primaryOutlinedTextPreview: @Composable RowScope.() -> Unit = {
        Text("Manage subscriptions")
    }
    val primaryTextPreview: @Composable RowScope.() -> Unit = {
        Text("Accept Fill AI")
    }
    val outlinedTextPreviewSecond: @Composable RowScope.() -> Unit = {
        Text("Style")
    }
    val primary2TextPreview: @Composable RowScope.() -> Unit = {
        Text("Travel Fill AI")
    }
    /**
     * The labels below are separate instances even where two of them show the same string. Editing
     * one string changes only the buttons that reference that value.
     */
    val warningOutlinedTextLambda: @Composable RowScope.() -> Unit = {
        Text("Remove all")
    }

    /**
     * Stacks three H32 buttons 8dp apart and pins them to the start edge, so each keeps its own
     * width instead of being centred. Every button reuses arrowIconPreview for its leading icon
     * and pairs it with a different label value.
     */
    val buttonShowcaseLambda: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // onClickAction is an empty lambda here and in every button below, so tapping any of
            // them changes nothing.
            RenbezaButton(
                variant = ButtonVariant.Primary,
                size = ButtonSize.H32,
                onClickAction = { },
                leadingIcon = arrowIconPreview,
                content = primaryTextPreview
            )
            RenbezaButton(
                variant = ButtonVariant.Outlined,
                size = ButtonSize.H32,
                onClickAction = { },
                leadingIcon = arrowIconPreview,
                content = outlinedTextPreview
            )
            RenbezaButton(
                variant = ButtonVariant.Warning,
                size = ButtonSize.H32,
                onClickAction = { },
                leadingIcon = arrowIconPreview,
                content = warningTextPreview
            )
        }
    }
    /**
     * Holds the same text as primaryOutlinedH48TextLambda but is its own value. The Outlined H48
     * buttons use this one and the PrimaryOutlined one uses the other.
     */
    val outlinedH48TextLambda: @Composable RowScope.() -> Unit  = {
        Text("Manage")
    }
    val primaryOutlinedH48TextLambda: @Composable RowScope.() -> Unit  = {
        Text("Manage")
    }
    val neutral6H48TextLambda: @Composable RowScope.() -> Unit  = {
        Text("Add word")
    }

    /**
     * Shows H48 buttons in two ways: one stretched across the full column width, and a pair
     * splitting a row. The column's fillMaxWidth gives its children a bounded width to share,
     * which the weighted row below depends on.
     */
    val h48ShowcaseLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Modifier.fillMaxWidth() on the button makes it as wide as the column, not as wide as
            // its label and icon.
            RenbezaButton(
                variant = ButtonVariant.Outlined,
                size = ButtonSize.H48,
                onClickAction = { },
                leadingIcon = arrowIconPreview,
                modifier = Modifier.fillMaxWidth(),
                content = outlinedH48TextLambda
            )
            // The Row has no width modifier, but its children carry weight(1f) and the column
            // passes down a bounded width, so the Row takes that full width. After the 16dp gap,
            // the two buttons share what is left equally. In a 360dp column each gets (360 - 16) /
            // 2 = 172dp.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Modifier.weight comes from the enclosing Row's RowScope, which is why this
                // layout is a Row block. Both buttons use 1f, so neither can be wider than the
                // other. Raising one weight to 2f would give that button two thirds of the
                // leftover width.
                RenbezaButton(
                    variant = ButtonVariant.Outlined,
                    size = ButtonSize.H48,
                    onClickAction = { },
                    leadingIcon = arrowIconPreview,
                    modifier = Modifier.weight(1f),
                    content = outlinedH48TextLambda
                )
                RenbezaButton(
                    variant = ButtonVariant.PrimaryOutlined,
                    size = ButtonSize.H48,
                    onClickAction = { },
                    leadingIcon = arrowIconPreview,
                    modifier = Modifier.weight(1f),
                    content = primaryOutlinedH48TextLambda
                )
            }
        }
    }
    /**
     * Each of these seven labels names the variant of the button it is paired with in
     * renbezaButtonsContent.
     */
    val renbezaPrimaryLabel: @Composable RowScope.() -> Unit = {
        Text("Primary")
    }
    val renbezaWarningLabel: @Composable RowScope.() -> Unit = {
        Text("Warning")
    }
    val renbezaBusinessLabel: @Composable RowScope.() -> Unit  = {
        Text("Business")
    }
    val renbezaOutlinedLabel: @Composable RowScope.() -> Unit  = {
        Text("Outlined")
    }
    val renbezaPrimaryOutlinedLabel: @Composable RowScope.() -> Unit  = {
        Text("Primary Outlined")
    }
    val renbezaPrimary2OutlinedLabel: @Composable RowScope.() -> Unit  = {
        Text("Primary2 Outlined")
    }
    val renbezaGhostLabel: @Composable RowScope.() -> Unit  = {
        Text("Ghost")
    }
    /**
     * Lists seven variants at H32, with no leading icon passed to any of them. The column is inset
     * by 16dp and spaced 8dp. CenterHorizontally centres buttons of different label widths on a
     * shared axis.
     */
    val renbezaButtonsContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Primary Button
            RenbezaButton(
                variant = ButtonVariant.Primary,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaPrimaryLabel
            )

            // Warning Button
            RenbezaButton(
                variant = ButtonVariant.Warning,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaWarningLabel
            )

            // Business Button
            RenbezaButton(
                variant = ButtonVariant.Business,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaBusinessLabel
            )

            // Outlined Button
            RenbezaButton(
                variant = ButtonVariant.Outlined,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaOutlinedLabel
            )

            // Primary Outlined Button
            RenbezaButton(
                variant = ButtonVariant.PrimaryOutlined,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaPrimaryOutlinedLabel
            )

            // Primary2 Outlined Button
            RenbezaButton(
                variant = ButtonVariant.Primary2Outlined,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaPrimary2OutlinedLabel
            )

            // Ghost Button
            RenbezaButton(
                variant = ButtonVariant.Ghost,
                size = ButtonSize.H32,
                onClickAction = { },
                content = renbezaGhostLabel
            )
        }
    }
    /**
     * Shows the text "Primary" whatever the variant. buttonVariantsPreview passes it to every
     * RenbezaButton it builds, including the Neutral, Ghost and disabled ones.
     */
    val renbezaToggleLabel: @Composable RowScope.() -> Unit  = {
        Text("Primary")
    }
    val toggleTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Toggle")
    }
    /**
     * The left and right pairs here are what RenbezaToggleButton gets as leftContent and
     * rightContent. The Neutral, Primary and Ghost pairs show capitalised words, and
     * leftTextLambda and rightTextLambda show them in lower case.
     */
    val leftNeutralTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Left")
    }
    val rightNeutralTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Right")
    }
    val leftPrimaryTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Left")
    }
    val rightPrimaryTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Right")
    }
    val leftGhostTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Left")
    }
    val rightGhostTextLambda: @Composable RowScope.() -> Unit  = {
        Text("Right")
    }
    val leftTextLambda: @Composable RowScope.() -> Unit  = {
        Text("left")
    }
    val rightTextLambda: @Composable RowScope.() -> Unit  = {
        Text("right")
    }
    /**
     * padding comes before fillMaxWidth in the chain, so the column still spans the parent's width
     * and its content is inset 16dp on each side. A 360dp parent leaves 328dp for the rows.
     * Swapping the order would make the column 16dp wider than its parent on each side. Headings
     * and rows alternate as direct children spaced 16dp apart.
     */
    val buttonVariantsPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Neutral Button Variants
            Text(
                text = "Neutral",
                fontWeight = FontWeight.Bold
            )
            // The rows in this layout have no width modifier, so each is only as wide as its three
            // buttons plus two 16dp gaps.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Neutral H40
                RenbezaButton(
                    variant = ButtonVariant.Neutral,
                    onClickAction = { },
                    leadingIcon = null,
                    size = ButtonSize.H40,
                    content = renbezaToggleLabel
                )

                // Neutral H32
                RenbezaButton(
                    variant = ButtonVariant.Neutral,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )

                // Outlined H32
                RenbezaButton(
                    variant = ButtonVariant.Outlined,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )
            }

            // Primary Button Variants
            Text(
                text = "Primary",
                fontWeight = FontWeight.Bold
            )
            // Both H32 Primary buttons here pass the same arguments, only in a different order.
            // Named arguments make that order irrelevant, so the two render alike.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Primary H32
                RenbezaButton(
                    variant = ButtonVariant.Primary,
                    onClickAction = { },
                    leadingIcon = null,
                    size = ButtonSize.H32,
                    content = renbezaToggleLabel
                )

                // Primary H32
                RenbezaButton(
                    variant = ButtonVariant.Primary,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )

                // Primary Outlined H32
                RenbezaButton(
                    variant = ButtonVariant.PrimaryOutlined,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )
            }

            // Ghost Button Variants
            Text(
                text = "Ghost",
                fontWeight = FontWeight.Bold
            )
            // The third button in this group is Primary2, not Ghost, though the group sits under
            // the "Ghost" heading.
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Ghost H32
                RenbezaButton(
                    variant = ButtonVariant.Ghost,
                    onClickAction = { },
                    leadingIcon = null,
                    size = ButtonSize.H32,
                    content = renbezaToggleLabel
                )

                // Ghost H32
                RenbezaButton(
                    variant = ButtonVariant.Ghost,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )

                // Primary2 H32
                RenbezaButton(
                    variant = ButtonVariant.Primary2,
                    size = ButtonSize.H32,
                    onClickAction = { },
                    leadingIcon = null,
                    content = renbezaToggleLabel
                )
            }

                // This row, the "Disabled" heading and the disabled row are children of the
                // column. They are therefore stacked below the Ghost row, one under another.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // Toggle buttons
                    RenbezaToggleButton(
                        leftVariant = ButtonVariant.Neutral,
                        rightVariant = ButtonVariant.Neutral,
                        leftContent = leftNeutralTextLambda,
                        rightContent = rightNeutralTextLambda,
                        onLeftClick = { },
                        onRightClick = { }
                    )

                    // Each toggle gets the same variant for its left and right halves. The three
                    // toggles after the Neutral one differ only in variant and in which label pair
                    // they use.
                    RenbezaToggleButton(
                        leftVariant = ButtonVariant.Primary,
                        rightVariant = ButtonVariant.Primary,
                        leftContent = leftPrimaryTextLambda,
                        rightContent = rightPrimaryTextLambda,
                        onLeftClick = { },
                        onRightClick = { }
                    )

                    RenbezaToggleButton(
                        leftVariant = ButtonVariant.Ghost,
                        rightVariant = ButtonVariant.Ghost,
                        leftContent = leftGhostTextLambda,
                        rightContent = rightGhostTextLambda,
                        onLeftClick = { },
                        onRightClick = { }
                    )

                    // This toggle repeats the Ghost variants of the one before it. It differs only
                    // in using the lower-case left and right labels.
                    RenbezaToggleButton(
                        leftVariant = ButtonVariant.Ghost,
                        rightVariant = ButtonVariant.Ghost,
                        leftContent = leftTextLambda,
                        rightContent = rightTextLambda,
                        onLeftClick = { },
                        onRightClick = { }
                    )
                }

                // Disabled states
                Text(
                    text = "Disabled",
                    fontWeight = FontWeight.Bold
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // No size is passed to any of these four buttons, so each uses
                    // RenbezaButton's default size. The Neutral row above sets H40 and H32
                    // explicitly.
                    RenbezaButton(
                        variant = ButtonVariant.Neutral,
                        onClickAction = { },
                        leadingIcon = null,
                        isEnabled = false,
                        content = renbezaToggleLabel
                    )

                    RenbezaButton(
                        variant = ButtonVariant.Primary,
                        onClickAction = { },
                        leadingIcon = null,
                        isEnabled = false,
                        content = renbezaToggleLabel
                    )

                    RenbezaButton(
                        variant = ButtonVariant.PrimaryOutlined,
                        onClickAction = { },
                        leadingIcon = null,
                        isEnabled = false,
                        content = renbezaToggleLabel
                    )

                    RenbezaButton(
                        variant = ButtonVariant.Ghost,
                        onClickAction = { },
                        leadingIcon = null,
                        isEnabled = false,
                        content = renbezaToggleLabel
                    )
                }
        }
    }
    /**
     * Groups every variant into labelled rows, each passing ComposableSingletons.arrowIconPreview.
     * That is the same value as the unqualified arrowIconPreview used elsewhere. Unlike the
     * layouts above, button labels here are written inline as content lambdas, not taken from the
     * object's label values.
     */
    val buttonColumnPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // A single value sets the horizontal gap for all four rows, so changing it respaces
            // every row at once. The vertical gap between headings and rows is the column's
            // separate 12dp.
            val rowSpacing = 8.dp

            // Row 1: Primary Variants
            Text("Primary Variants", fontWeight = FontWeight.Bold)
            // CenterVertically lines up the buttons' vertical centres in case their heights
            // differ. The disabled row further down omits it and so uses the Row default,
            // Alignment.Top.
            Row(horizontalArrangement = Arrangement.spacedBy(rowSpacing), verticalAlignment = Alignment.CenterVertically) {
                RenbezaButton(variant = ButtonVariant.Primary, size = ButtonSize.H32,  onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Primary") })
                RenbezaButton(variant = ButtonVariant.PrimaryOutlined, size = ButtonSize.H32,  onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Primary Outlined") })
                RenbezaButton(variant = ButtonVariant.Primary2, size = ButtonSize.H32,  onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Primary 2") })
                RenbezaButton(variant = ButtonVariant.Primary2Outlined, size = ButtonSize.H32,  onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Primary 2 Outlined") })
            }

            // Row 2: Secondary/Outlined
            Text("Secondary / Outlined", fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(rowSpacing), verticalAlignment = Alignment.CenterVertically) {
                RenbezaButton(variant = ButtonVariant.Business,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Business") })
                RenbezaButton(variant = ButtonVariant.Outlined,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Outlined") })
                RenbezaButton(variant = ButtonVariant.Warning,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Warning") })
            }

            // Row 3: Ghost and Neutral Variants
            Text("Ghost / Neutral", fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(rowSpacing), verticalAlignment = Alignment.CenterVertically) {
                RenbezaButton(variant = ButtonVariant.Ghost,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Ghost") })
                RenbezaButton(variant = ButtonVariant.Neutral,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, content = { Text("Neutral") })
            }

            // Disabled Examples
            Text("Disabled", fontWeight = FontWeight.Bold)
            // Both disabled buttons keep their leading icon and differ from the Primary and
            // Outlined buttons above only in isEnabled = false.
            Row(horizontalArrangement = Arrangement.spacedBy(rowSpacing)) {
                RenbezaButton(variant = ButtonVariant.Primary,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, isEnabled = false, content = { Text("Disabled") })
                RenbezaButton(variant = ButtonVariant.Outlined,  size = ButtonSize.H32, onClickAction = { }, leadingIcon = ComposableSingletons.arrowIconPreview, isEnabled = false, content = { Text("Disabled") })
            }
        }
    }
    /**
     * The ▾ character is part of the label string itself, not a separate icon. The same holds for
     * the other select labels below.
     */
    val selectButtonTextPreview: @Composable RowScope.() -> Unit = {
        Text("Accept Fill AI ▾")
    }
    val selectButtonIconPreview: @Composable RowScope.() -> Unit = {
        Text("Sign Out ▾")
    }
    /**
     * Puts a RenbezaDefaultSwitch beside a text label in a padded, full-width row. The switch's
     * on/off value is held by state that this lambda creates for itself.
     */
    val renbezaSwitchPreview: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Destructuring a MutableState gives its current value and a setter. remember keeps
            // the state across recompositions, so the switch starts off as false and holds each
            // new value until this content leaves the composition, when it resets to false.
            val (isChecked, setChecked) = remember { mutableStateOf(false) }

            // setChecked is passed directly as the change callback. A tap writes the new Boolean
            // into the state, that write triggers recomposition, and the new value comes back in
            // as checked. Without the remembered state the switch would always be drawn with its
            // starting value.
            RenbezaDefaultSwitch(
                checked = isChecked,
                onCheckedChange = setChecked,
                modifier = Modifier.padding(end = 16.dp)
            )

            // The end padding on the switch, not any spacing on the Row, is what separates this
            // label from the switch by 16dp.
            Text(
                text = "Default Switch",
                style = Typography.Body2
            )
        }
    }
    /**
     * Shares its strings with selectButtonTextPreview and selectButtonIconPreview, but it is a
     * separate instance. selectDropdownDemo writes its select labels inline, not through these
     * values.
     */
    val placeholderTextPreview: @Composable RowScope.() -> Unit = {
        Text("Accept Fill AI ▾")
    }
    val iconTextPreview: @Composable RowScope.() -> Unit = {
        Text("Sign Out ▾")
    }
    /**
     * Stacks six RenbezaSelect configurations under bold headings, 12dp apart. Each one varies in
     * its leading icon, placeholder, enabled, error or width arguments.
     */
    val selectDropdownDemo: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Default Select Example
            Text("Default Select", fontWeight = FontWeight.Bold)
            // Only the first two selects get a leading icon. The later ones leave that argument
            // out.
            RenbezaSelect(
                leadingIcon = arrowIconPreview,
                text = { Text("Accept Fill AI ▾") }
            )

            // Select with Icon Example
            Text("Select with Icon", fontWeight = FontWeight.Bold)
            RenbezaSelect(
                leadingIcon = arrowIconPreview,
                text = { Text("Sign Out ▾") }
            )

            // Select with Placeholder
            Text("Select with Placeholder", fontWeight = FontWeight.Bold)
            // This select passes a placeholderText and enabled = false together, so it shows the
            // placeholder case in its disabled form.
            RenbezaSelect(
                placeholderText = "Enter your name",
                enabled = false,
                text = { Text("Accept Fill AI ▾") }
            )

            // Select with Error State
            Text("Select with Error State", fontWeight = FontWeight.Bold)
            // isError and errorText are passed together. The message string is given only in this
            // call.
            RenbezaSelect(
                isError = true,
                text = { Text("Accept Fill AI ▾") },
                errorText = "Invalid price format"
            )

            // Select with Disabled State
            Text("Disabled Select", fontWeight = FontWeight.Bold)
            RenbezaSelect(
                enabled = false,
                text = { Text("Accept Fill AI ▾") }
            )

            // Select with Custom Modifier
            Text("Select with Custom Width", fontWeight = FontWeight.Bold)
            // The Row spans the full width while Arrangement.Start keeps its single child at the
            // leading edge. The 200dp select is therefore left-aligned, not centred, and the
            // remaining width stays empty.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start
            ) {
                // Modifier.width(200.dp) fixes the select's width whatever the label length. A
                // label longer than that space has to fit within 200dp.
                RenbezaSelect(
                    modifier = Modifier.width(200.dp),
                    text = { Text("Accept Fill AI ▾") }
                )
            }
        }
    }
}
