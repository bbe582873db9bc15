/*
 * Adds effects to class_1665 projectiles that are burning (method_5809 true), only when the
 * world's method_8608() is false. A block hit may, at a chance set in the config, place the state
 * from class_4770.method_24416 in the cell next to the hit. An entity hit on a class_1542 holding
 * field_8626 spawns a class_1541 with an 80-tick fuse, takes one item from that stack, and removes
 * the projectile.
 */
package net.syrera.mixin;

import net.syrera.config.ModConfig;
import net.minecraft.class_1542;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1665.class)
public abstract class PersistentProjectileEntityMixin {

    /**
     * Runs after the original block-hit handling has finished.
     */
    @Inject(method = "method_24920(Lnet/minecraft/class_3965;)V", at = @At("TAIL"), require = 0)
    private void onArrowBlockHit(class_3965 blockHitResult, CallbackInfo ci) {
        class_1665 self = (class_1665)(Object)this;
        net.minecraft.class_1937 world = self.method_73183();
        if (world == null || world.method_8608()) return;

        if (!self.method_5809()) {
            return;
        }

        if (ModConfig.getInstance().arrowIgniteBlock) {
            double chance = ModConfig.getInstance().arrowIgniteBlockChance;
            // The roll is compared against the configured chance; for example, a chance of 0.25
            // fires whenever method_43058 returns less than 0.25.
            if (world.field_9229.method_43058() < chance) {
                // The target is the hit block position offset by the hit result's method_17780
                // value, not the block that was hit.
                class_2338 targetPos = blockHitResult.method_17777().method_10093(blockHitResult.method_17780());
                net.minecraft.class_2680 currentState = world.method_8320(targetPos);
                
                // The block is placed only when the target cell is method_26215 or
                // class_4770.method_30032 allows it, so no other existing block is overwritten.
                if (currentState.method_26215() || net.minecraft.class_4770.method_30032(world, targetPos, blockHitResult.method_17780())) {
                    world.method_8501(targetPos, net.minecraft.class_4770.method_24416(world, targetPos));
                    world.method_8396(null, targetPos, net.minecraft.class_3417.field_15145, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                }
            }
        }

    }

    /**
     * Injected at HEAD and cancellable, so a successful trigger skips the original entity-hit
     * handling entirely.
     */
    @Inject(method = "method_7454(Lnet/minecraft/class_3966;)V", at = @At("HEAD"), cancellable = true, require = 0)
    private void onArrowEntityHit(class_3966 entityHitResult, CallbackInfo ci) {
        class_1665 self = (class_1665)(Object)this;
        net.minecraft.class_1937 world = self.method_73183();
        if (world == null || world.method_8608()) return;

        net.minecraft.class_1297 targetEntity = entityHitResult.method_17782();
        
        if (self.method_5809() && ModConfig.getInstance().arrowIgniteTnt && targetEntity instanceof class_1542 itemEntity) {
            class_1799 stack = itemEntity.method_6983();
            if (!stack.method_7960() && stack.method_31574(class_1802.field_8626)) {
                net.minecraft.class_1541 tntEntity = new net.minecraft.class_1541(world, itemEntity.method_23317(), itemEntity.method_23318(), itemEntity.method_23321(), null);
                tntEntity.method_6967(80);
                world.method_8649(tntEntity);
                
                world.method_43128(null, tntEntity.method_23317(), tntEntity.method_23318(), tntEntity.method_23321(), net.minecraft.class_3417.field_15079, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                
                // Follows the same consume rule as primeTntAndConsume: shrink and write back if
                // more than one, otherwise remove the item entity.
                if (stack.method_7947() > 1) {
                    stack.method_7934(1);
                    itemEntity.method_6979(stack);
                } else {
                    itemEntity.method_31472();
                }
                
                // The projectile is removed and the original hit is cancelled, so it does not go
                // on to affect the item entity in the usual way.
                self.method_31472();
                ci.cancel();
            }
        }
    }
}
