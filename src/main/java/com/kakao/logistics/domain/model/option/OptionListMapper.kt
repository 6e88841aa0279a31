/*
 * Maps the remote option-list response and its nested DTOs into OptionList domain objects. Pickup
 * methods and cautions are always mapped, and the safe-quick cautions and both loading-option
 * lists become empty lists when absent. notAcceptable and the portfolio tooltip stay null when
 * absent.
 */
package com.kakao.logistics.domain.model.option

import com.kakao.logistics.data.source.remote.model.option.OptionListResponseDto
import com.kakao.logistics.domain.model.caution.toCaution
import com.kakao.logistics.domain.model.pickupmethod.toPickupMethod
import app.util.StringProvider

/**
 * The StringProvider is used only by the pickup-method conversion; the other conversions take no
 * resources.
 */
internal fun OptionListResponseDto.toOptionList(resourceProvider: StringProvider) = OptionList(
	pickupMethods = pickup_methods.map { it.toPickupMethod(resourceProvider) },
	cautions = cautions.map { it.toCaution() },
	reservationPeriod = reservation_period,
	notAcceptable = not_acceptable?.map { it.toNotAcceptable() },
	safeQuickActivateCautions = safe_quick_activate_cautions?.map { it.toCaution() } ?: emptyList(),
	portfolioTooltip = portfolio_tooltip?.toPortfolioTooltip(),
	dropoffLoadingOptions = dropoff_loading_options?.map { it.toLoadingOption() } ?: emptyList(),
	pickupLoadingOptions = pickup_loading_options?.map { it.toLoadingOption() } ?: emptyList()
)

private fun OptionListResponseDto.LoadingOptionDto.toLoadingOption() = OptionList.LoadingOption(
	type = type,
	info = info,
	caption = caption,
	price = price
)

internal fun OptionListResponseDto.NotAcceptable.toNotAcceptable() = OptionList.NotAcceptable(
	cautions = cautions,
	text = text
)

/**
 * The DTO's bg_color becomes color, and every other field keeps its name.
 */
internal fun OptionListResponseDto.PortfolioTooltipDto.toPortfolioTooltip() = OptionList.PortfolioTooltip(
	name = name,
	color = bg_color,
	image = image,
	description = description,
	key = key
)
