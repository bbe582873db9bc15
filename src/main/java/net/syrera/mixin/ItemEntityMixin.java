/*
 * Extends class_1542 entities with rules that read the entity's stack through method_6983, ask
 * ItemTriggerHelper and ModConfig whether a rule applies, and then either force the hooked
 * method's return value or change the stack. The damage, tick and interaction hooks pass their
 * item changes through two private helpers, primeTntAndConsume and consumeOneAndDrop. Both helpers
 * take one item off the stack, then either write the smaller stack back through method_6979 or
 * replace or remove the entity. Every injection uses require = 0, so a target method that cannot
 * be found is skipped instead of failing the load. The tick hook and the interaction's side
 * effects run only when world.method_8608() is false.
 */
package net.syrera.mixin;

import net.syrera.config.ItemTriggerHelper;
import net.syrera.config.ModConfig;
import net.minecraft.class_1282;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1542.class)
public abstract class ItemEntityMixin extends net.minecraft.class_1297 {

    /**
     * Needed only so the mixin can extend class_1297 and call inherited members such as
     * method_73183 and method_23317 on this.
     */
    protected ItemEntityMixin(net.minecraft.class_1299<?> type, net.minecraft.class_1937 world) {
        super(type, world);
    }

    /**
     * method_6979 is called after shrinking a stack, so the entity stores the changed stack.
     */
    @Shadow public abstract class_1799 method_6983();
    @Shadow public abstract void method_6979(class_1799 stack);

    /**
     * Forces true when the helper flags the stack; otherwise nothing is set and the original
     * method decides.
     */
    @Inject(method = "method_5659(Lnet/minecraft/class_1927;)Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void onIsImmuneToExplosion(CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = this.method_6983();
        if (ItemTriggerHelper.isExplosionImmune(stack)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "method_5753()Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void onIsFireImmune(CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = this.method_6983();
        if (ItemTriggerHelper.isFireImmune(stack)) {
            cir.setReturnValue(true);
        }
    }

    /**
     * Runs before the original damage method. A false return value refuses the hit, and true
     * reports it as handled. Returning without setting cir lets the original damage logic run
     * unchanged.
     */
    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true, require = 0)
    private void onDamage(net.minecraft.class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1799 stack = this.method_6983();
        // With an empty stack no rule applies, so the original damage logic runs.
        if (stack.method_7960()) return;

        class_1542 self = (class_1542)(Object)this;

        // The immunity checks come before any trigger, so an immune stack is never consumed by a
        // trigger for the same tag.
        if (source.method_48789(class_8103.field_42249) && ItemTriggerHelper.isExplosionImmune(stack)) {
            cir.setReturnValue(false);
            return;
        }

        if (source.method_48789(class_8103.field_42246) && ItemTriggerHelper.isFireImmune(stack)) {
            cir.setReturnValue(false);
            return;
        }

        // Sources with neither tag return here at once, so the custom trigger and the field_8626
        // branch below only ever see these two tags.
        if (source.method_48789(class_8103.field_42246) || source.method_48789(class_8103.field_42249)) {
            if (ItemTriggerHelper.handleCustomBurnTrigger(self, stack, world)) {
                cir.setReturnValue(true);
                return;
            }
        } else {
            return;
        }

        if (stack.method_31574(class_1802.field_8626)) {
            if (source.method_48789(class_8103.field_42249) && ModConfig.getInstance().tntIgniteOnDamage) {
                // The fuse is 10 plus the world random's method_43048(10) result, for example 10 +
                // 3 = 13 ticks. If world is null, the fuse is a fixed 15.
                primeTntAndConsume(10 + (world != null ? world.field_9229.method_43048(10) : 5));
                cir.setReturnValue(true);
            } else if (source.method_48789(class_8103.field_42246) && ModConfig.getInstance().tntIgniteOnFire) {
                primeTntAndConsume(80);
                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Runs at the end of each tick. Each successful branch returns, so at most one conversion
     * happens per tick; a stack of N that stays in the fluid converts one item per tick.
     */
    @Inject(method = "method_5773()V", at = @At("TAIL"), require = 0)
    private void onTick(CallbackInfo ci) {
        class_1542 self = (class_1542)(Object)this;
        net.minecraft.class_1937 world = self.method_73183();
        if (world == null || world.method_8608()) return;

        class_1799 stack = this.method_6983();
        if (stack.method_7960()) return;

        // Also checks the fluid at the item's block and the block below it
        boolean inWater = self.method_5799() || self.method_5777(net.minecraft.class_3486.field_15517) || world.method_8316(self.method_24515()).method_15767(net.minecraft.class_3486.field_15517) || world.method_8316(self.method_24515().method_10074()).method_15767(net.minecraft.class_3486.field_15517);
        // Uses the same four-way test as inWater, but for field_15518.
        boolean inLava = self.method_5771() || self.method_5777(net.minecraft.class_3486.field_15518) || world.method_8316(self.method_24515()).method_15767(net.minecraft.class_3486.field_15518) || world.method_8316(self.method_24515().method_10074()).method_15767(net.minecraft.class_3486.field_15518);

        // Custom fluid triggers take priority over every built-in conversion below.
        if (ItemTriggerHelper.handleCustomFluidTrigger(self, stack, world, inWater, inLava)) return;

        // The burn trigger is only tried while method_5809 is true.
        if (self.method_5809() && ItemTriggerHelper.handleCustomBurnTrigger(self, stack, world)) return;

        if (stack.method_31574(class_1802.field_8626)) {
            if (ModConfig.getInstance().tntIgniteOnFire && self.method_5809()) {
                primeTntAndConsume(80);
                return;
            }
        }

        // This conversion also catches the field_8550 entity that the field_8187 branch below
        // drops. That branch's output can therefore convert again on a later tick if it is still
        // in water.
        if (stack.method_31574(class_1802.field_8550) && ModConfig.getInstance().bucketFillInWater) {
            if (inWater) {
                consumeOneAndDrop(class_1802.field_8705);
                world.method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), net.minecraft.class_3417.field_15126, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                return;
            }
        }

        // A matching stack in water gives back field_8550 through consumeOneAndDrop and also
        // spawns a separate field_8281 entity.
        if (stack.method_31574(class_1802.field_8187) && ModConfig.getInstance().lavaBucketWaterObsidian) {
            if (inWater) {
                consumeOneAndDrop(class_1802.field_8550);
                // Spawned 0.2 above this entity. method_5808 repeats that position and copies this
                // entity's method_36454 and method_36455 values.
                class_1542 obsidianDrop = new class_1542(world, self.method_23317(), self.method_23318() + 0.2, self.method_23321(), new class_1799(class_1802.field_8281));
                obsidianDrop.method_5808(self.method_23317(), self.method_23318() + 0.2, self.method_23321(), self.method_36454(), self.method_36455());
                world.method_8649(obsidianDrop);
                world.method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), net.minecraft.class_3417.field_19198, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                // Particles are sent only when the world is a class_3218, so another world type
                // gets the sound without particles.
                if (world instanceof net.minecraft.class_3218 serverWorld) {
                    serverWorld.method_65096(net.minecraft.class_2398.field_11237, self.method_23317(), self.method_23318() + 0.5, self.method_23321(), 8, 0.2, 0.2, 0.2, 0.05);
                }
                return;
            }
        }

        // The two sponge branches turn field_8535 and field_8554 into each other. Water converts
        // the first into the second, and lava or burning converts it back.
        if (stack.method_31574(class_1802.field_8535) && ModConfig.getInstance().spongeWaterInteraction) {
            if (inWater) {
                consumeOneAndDrop(class_1802.field_8554);
                world.method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), net.minecraft.class_3417.field_14737, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                return;
            }
        }

        if (stack.method_31574(class_1802.field_8554) && ModConfig.getInstance().spongeWaterInteraction) {
            if (inLava || self.method_5809()) {
                consumeOneAndDrop(class_1802.field_8535);
                world.method_43128(null, self.method_23317(), self.method_23318(), self.method_23321(), net.minecraft.class_3417.field_15102, net.minecraft.class_3419.field_15245, 1.0f, 1.0f);
                if (world instanceof net.minecraft.class_3218 serverWorld) {
                    serverWorld.method_65096(net.minecraft.class_2398.field_17430, self.method_23317(), self.method_23318() + 0.5, self.method_23321(), 6, 0.1, 0.2, 0.1, 0.05);
                }
                return;
            }
        }

    }

    /**
     * The item entity does not declare the right-click of its own, so it is added here for the hook
     * below; what the hook leaves goes on to the entity's handling.
     */
    @Override
    public net.minecraft.class_1269 method_5688(net.minecraft.class_1657 player, net.minecraft.class_1268 hand) {
        return super.method_5688(player, hand);
    }

    /**
     * Setting field_5812 skips the original method. It is also returned when method_8608() is
     * true, in which case nothing is primed or consumed.
     */
    @Inject(method = "method_5688(Lnet/minecraft/class_1657;Lnet/minecraft/class_1268;)Lnet/minecraft/class_1269;", at = @At("HEAD"), cancellable = true, require = 0)
    private void onInteract(net.minecraft.class_1657 player, net.minecraft.class_1268 hand, CallbackInfoReturnable<net.minecraft.class_1269> cir) {
        class_1799 heldItem = player.method_5998(hand);
        class_1799 currentStack = this.method_6983();

        if (!currentStack.method_7960() && currentStack.method_31574(class_1802.field_8626)) {
            if (ModConfig.getInstance().tntInteractIgnite && (heldItem.method_31574(class_1802.field_8884) || heldItem.method_31574(class_1802.field_8814))) {
                net.minecraft.class_1937 world = this.method_73183();
                if (world != null && !world.method_8608()) {
                    primeTntAndConsume(80);
                    // Creative players keep their igniter; otherwise flint and steel loses 1
                    // durability and a fire charge is used up.
                    if (!player.method_31549().field_7477) {
                        if (heldItem.method_31574(class_1802.field_8884)) {
                            // An igniter in the field_5808 hand is charged to slot field_6173, and
                            // one in the other hand to field_6171.
                            heldItem.method_7970(1, player, hand == net.minecraft.class_1268.field_5808 ? net.minecraft.class_1304.field_6173 : net.minecraft.class_1304.field_6171);
                        } else if (heldItem.method_31574(class_1802.field_8814)) {
                            heldItem.method_7934(1);
                        }
                    }
                }
                cir.setReturnValue(net.minecraft.class_1269.field_5812);
            }
        }
    }

    /**
     * Spawns a class_1541 at this entity's position with a null owner and the given fuse, plays a
     * sound, then uses up one item. For example, a stack of 3 is left with 2 and stays in the
     * world, while a stack of 1 removes the whole entity through method_31472.
     */
    private void primeTntAndConsume(int fuseTicks) {
        net.minecraft.class_1937 world = this.method_73183();
        if (world == null) return;

        class_1799 stack = this.method_6983();
        
        net.minecraft.class_1541 tntEntity = new net.minecraft.class_1541(world, this.method_23317(), this.method_23318(), this.method_23321(), null);
        tntEntity.method_6967(fuseTicks);
        world.method_8649(tntEntity);
        
        world.method_43128(null, tntEntity.method_23317(), tntEntity.method_23318(), tntEntity.method_23321(), net.minecraft.class_3417.field_15079, net.minecraft.class_3419.field_15245, 1.0F, 1.0F);
        
        if (stack.method_7947() > 1) {
            stack.method_7934(1);
            this.method_6979(stack);
        } else {
            this.method_31472();
        }
    }

    /**
     * Turns one item into newItem. If the stack holds more than one, it shrinks by one and a new
     * entity holding one newItem spawns at the same position and rotation; for example, 4 becomes
     * 3 plus a new single. A stack of exactly one is replaced in place, so no new entity appears.
     * If the world is null, nothing changes.
     */
    private void consumeOneAndDrop(net.minecraft.class_1792 newItem) {
        net.minecraft.class_1937 world = this.method_73183();
        if (world == null) return;

        class_1799 stack = this.method_6983();
        if (stack.method_7947() > 1) {
            stack.method_7934(1);
            this.method_6979(stack);
            
            class_1542 newEntity = new class_1542(world, this.method_23317(), this.method_23318(), this.method_23321(), new class_1799(newItem));
            newEntity.method_5808(this.method_23317(), this.method_23318(), this.method_23321(), this.method_36454(), this.method_36455());
            world.method_8649(newEntity);
        } else {
            this.method_6979(new class_1799(newItem));
        }
    }
}
