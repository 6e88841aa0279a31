/*
 * Holds one feed entry that Android can pass between components inside a Parcel. writeToParcel
 * writes every field in a fixed sequence, and FeedItemCreator.createFromParcel reads them back in
 * exactly that sequence, so adding, removing or reordering a field means changing both methods
 * together. Enums are sent as their names. Nullable nested objects and numbers are written behind
 * a 0/1 presence flag. Nested models write and read themselves through their own parcel code.
 */
package app.nowhere.model

import android.os.Parcel
import android.os.Parcelable
import post.model.ContentType
import post.model.PostStatus

data class NowHereFeedItem (
	val id: String,
	val feedId: String? = null,
	val type: ContentType,
	val movingStatus: MovingStatus,
	val categoryId: String?,
	val replies: ReplyPagingModel?,
	val parentFeedAuthor: Boolean = false,
	val parentReplyId: String?,
	val createdAt: String,
	val createdAtMicro: Long,
	val deletedAt: String?,
	val deletedByAdmin: Boolean,
	val flagCount: Long,
	val likeCount: Long,
	val pictureThumbnailUrls: List<String>,
	val pictureUrls: List<String>,
	val reaction: NowHereReaction?,
	val replyCount: Long,
	val score: Double?,
	val text: String,
	val updatedAt: String?,
	val user: User,
	val userId: String,
	val viewCount: Long,
	val status: PostStatus,
	val parentFeedStatus: PostStatus?,
) : Parcelable {
	/**
	 * Returning 0 flags no special contents, such as file descriptors, in the parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(feedId)
		// The enum is stored by its name, and the reader rebuilds it with valueOf, which throws if
		// the name is no longer a constant.
		parcel.writeString(type.name)
		movingStatus.writeToParcel(parcel, flags)
		parcel.writeString(categoryId)
		// This is a presence flag: 0 means null with nothing after it, and 1 means the nested
		// model's data follows. The reader checks the same int before it reads.
		if (replies == null) { parcel.writeInt(0) } else { parcel.writeInt(1); replies.writeToParcel(parcel, flags) }
		// Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
		parcel.writeInt(if (parentFeedAuthor) 1 else 0)
		parcel.writeString(parentReplyId)
		parcel.writeString(createdAt)
		parcel.writeLong(createdAtMicro)
		parcel.writeString(deletedAt)
		parcel.writeInt(if (deletedByAdmin) 1 else 0)
		parcel.writeLong(flagCount)
		parcel.writeLong(likeCount)
		parcel.writeStringList(pictureThumbnailUrls)
		parcel.writeStringList(pictureUrls)
		if (reaction == null) { parcel.writeInt(0) } else { parcel.writeInt(1); reaction.writeToParcel(parcel, flags) }
		parcel.writeLong(replyCount)
		// Double has no null form in a Parcel, so the flag alone carries null.
		if (score == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeDouble(score) }
		parcel.writeString(text)
		parcel.writeString(updatedAt)
		user.writeToParcel(parcel, flags)
		parcel.writeString(userId)
		parcel.writeLong(viewCount)
		parcel.writeString(status.name)
		// The flag comes first, then the status name, which is read back through valueOf.
		if (parentFeedStatus == null) { parcel.writeInt(0) } else { parcel.writeInt(1); parcel.writeString(parentFeedStatus.name) }
	}
	
	class FeedItemCreator : Parcelable.Creator<NowHereFeedItem> {
		/**
		 * Fields must be read in the same order they were written. The !! calls throw if a null
		 * appears where a required string or list is expected, for example after the two methods
		 * fall out of step.
		 */
		override fun createFromParcel(parcel: Parcel): NowHereFeedItem {
			return NowHereFeedItem(
				id = parcel.readString()!!,
				feedId = parcel.readString(),
				type = ContentType.valueOf(parcel.readString()!!),
				movingStatus = MovingStatus.CREATOR.createFromParcel(parcel),
				categoryId = parcel.readString(),
				replies = if (parcel.readInt() == 0) null else ReplyPagingModel.CREATOR.createFromParcel(parcel),
				parentFeedAuthor = parcel.readInt() != 0,
				parentReplyId = parcel.readString(),
				createdAt = parcel.readString()!!,
				createdAtMicro = parcel.readLong(),
				deletedAt = parcel.readString(),
				deletedByAdmin = parcel.readInt() != 0,
				flagCount = parcel.readLong(),
				likeCount = parcel.readLong(),
				pictureThumbnailUrls = parcel.createStringArrayList()!!,
				pictureUrls = parcel.createStringArrayList()!!,
				reaction = if (parcel.readInt() == 0) null else NowHereReaction.CREATOR.createFromParcel(parcel),
				replyCount = parcel.readLong(),
				score = if (parcel.readInt() == 0) null else parcel.readDouble(),
				text = parcel.readString()!!,
				updatedAt = parcel.readString(),
				user = User.CREATOR.createFromParcel(parcel),
				userId = parcel.readString()!!,
				viewCount = parcel.readLong(),
				status = PostStatus.valueOf(parcel.readString()!!),
				parentFeedStatus = if (parcel.readInt() == 0) null else PostStatus.valueOf(parcel.readString()!!)
			)
		}
		
		/**
		 * The framework calls this to get an array of the given size with every slot null.
		 */
		override fun newArray(size: Int): Array<NowHereFeedItem?> {
			return arrayOfNulls(size)
		}
	}
	
	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<NowHereFeedItem> = FeedItemCreator()
	}
}
